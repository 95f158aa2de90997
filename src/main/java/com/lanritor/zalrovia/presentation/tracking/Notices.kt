/*
 * Holds four mutable flags: geotag, gallery, vital and document.
 */
package com.lanritor.zalrovia.presentation.tracking

class Notices(var geotag: Boolean, var gallery: Boolean, var vital: Boolean, var document: Boolean)
