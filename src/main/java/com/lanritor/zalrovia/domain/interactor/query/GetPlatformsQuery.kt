/*
 * Marker query with no parameters for requesting platforms.
 */
package com.lanritor.zalrovia.domain.interactor.query

class GetPlatformsQuery
