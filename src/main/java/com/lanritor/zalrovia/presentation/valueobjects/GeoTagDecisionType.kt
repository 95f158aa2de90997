/*
 * Enumerates the four geo-tag outcomes that a GeoTagDecision can carry.
 */
package com.lanritor.zalrovia.presentation.valueobjects

enum class GeoTagDecisionType {
    DoNothingDecision, GeoTaggedDecision, AttachedDecision, ClearedDecision
}
