package com.lanritor.zalrovia.domain.interactor.query

/**
 * Class used for retrieving the user
 */
class GetUserQuery
