/*
 * Enumerates four fixed document kinds as constants, with no data or behavior attached.
 */
package com.lanritor.zalrovia.presentation.dialogs

enum class DocumentType {
    DD1380,
    SF600,
    MACE,
    BURN
}
