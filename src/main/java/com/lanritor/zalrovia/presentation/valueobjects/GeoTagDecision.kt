/*
 * Holds a latitude and longitude together with the kind of geo-tag decision.
 */
package com.lanritor.zalrovia.presentation.valueobjects

class GeoTagDecision(val latitude: Double, val longitude: Double, val type: GeoTagDecisionType)
