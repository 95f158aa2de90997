/*
 * Pairs a value string with its unit string, with no parsing or checks.
 */
package com.lanritor.zalrovia.presentation.valueobjects

class NumPadValueUnit(val value: String, val unit: String)
