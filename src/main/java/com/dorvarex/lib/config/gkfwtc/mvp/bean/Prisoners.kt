/*
 * Holds one prisoner record whose fields are all nullable, so any value may be absent and callers
 * must handle null.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

/**
 * Only jailName is a var, so it alone can be reassigned after construction, and the generated
 * equals, hashCode and copy cover every field.
 */
data class Prisoners(
        val sentence: String?,
        val originalSentence: String?,
        val gender: String?,
        val sentenceYear: String?,
        val crimes: String?,
        val sentenceDesc: String?,
        val startedAt: Long?,
        val sentenceDay: String?,
        val prison_area: String?,
        val additionalPunishment: String?,
        val sentenceMonth: String?,
        val createdAt: Long?,
        val termStart: String?,
        val times: Int?,
        val updated_at: Long?,
        val prisonerNumber: String?,
        val endedAt: Long?,
        val name: String?,
        val jailId: Int?,
        val termFinish: String?,
        var jailName: String?)
