/*
 * Query with no parameters that asks for sensor ownership grouped by patient.
 */
package com.lanritor.zalrovia.domain.interactor.query.sensor

class GetSensorOwnershipsQuery
