package app.core

/**
 * The SVG path command letters (absolute upper case, relative lower case) that [SvgPathParser]
 * splits a path on.
 */
object SvgPathCommands {
    private val commands: Set<String> = "MLHVCSQTAZmlhvcsqtaz".map { it.toString() }.toSet()

    fun getCommands(): Set<String> = commands
}
