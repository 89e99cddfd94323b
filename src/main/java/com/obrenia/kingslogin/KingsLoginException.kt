/*
 * Unchecked exception whose constructors pass the message and cause to RuntimeException, with the
 * vararg constructor formatting its message first.
 */
package com.obrenia.kingslogin

class KingsLoginException : RuntimeException {

    constructor()

    constructor(message: String) : super(message)

    constructor(format: String, vararg args: Any) : this(String.format(format, *args))

    constructor(message: String, throwable: Throwable) : super(message, throwable)

    constructor(throwable: Throwable) : super(throwable)

    override fun toString(): String {

        // Unlike the default, this leaves out the class name and gives an empty string when there
        // is no message.
        return if (message != null) message!! else ""
    }
}
