package model

/** A language offered for speech: its display name and ISO 639-1 code. */
data class Language(val name: String, val code: String)
