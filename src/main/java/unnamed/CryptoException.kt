package unnamed

/** A value of the key store that could not be encrypted or decrypted. */
open class CryptoException(message: String?, cause: Throwable? = null) : Exception(message, cause)
