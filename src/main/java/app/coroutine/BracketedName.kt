/*
 * Gives a name whose string form is wrapped in angle brackets, e.g. "x" prints as "<x>".
 */
package app.coroutine

class BracketedName(val name: String) {

    override fun toString(): String = buildString { append('<').append(name).append('>') }

}
