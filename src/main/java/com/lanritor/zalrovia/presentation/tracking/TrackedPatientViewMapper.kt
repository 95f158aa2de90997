/*
 * Declares a class with no properties, constructor parameters or methods.
 */
package com.lanritor.zalrovia.presentation.tracking

class TrackedPatientViewMapper {
}
