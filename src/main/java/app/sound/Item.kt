package app.sound

/**
 * One sound clip: its raw resource and its caption.
 */
data class Item(val res: Int, val name: String)
