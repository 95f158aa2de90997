/*
 * Holds on/off flags for patient vital headers; all default to true except tccc and trends, so a
 * no-argument instance enables ten of the twelve.
 */
package com.lanritor.zalrovia.presentation.tracking

/**
 * Every property is a val, so changing one flag means building a new instance, for example with
 * named arguments.
 */
class PatientVitalHeaders constructor(val hr: Boolean = true,
                                      val spo2: Boolean = true,
                                      val resp: Boolean = true,
                                      val bp: Boolean = true,
                                      val etco2: Boolean = true,
                                      val notices: Boolean = true,
                                      val time: Boolean = true,
                                      val tccc: Boolean = false,
                                      val trends: Boolean = false,
                                      val tradeOff: Boolean = true,
                                      val showIcons: Boolean = true,
                                      val showText: Boolean = true)
