/*
 * Lists the document sections, each paired with the lowercase snake_case string held in type.
 */
package com.lanritor.zalrovia.domain.valueobject

enum class DD1380DocumentType(val type: String) {
    INFO("info"),
    MOI("moi"),
    SIGNS_AND_SYMPTOMS("signs_and_symptoms"),
    MED("med"),
    TREATMENTS("treatments"),
    FLUIDS("fluids"),
    EVENTS("events")
}
