// Small replacement for Readium's Try: a success value or a failure exception.
package org.readium.r2.shared.util

import org.readium.r2.shared.UserException

sealed class Try<out S, out F : Throwable> {

    class Success<out S, out F : Throwable>(val value: S) : Try<S, F>()

    class Failure<out S, out F : Throwable>(val exception: F) : Try<S, F>()

    companion object {
        fun <S> success(success: S): Try<S, Nothing> = Success(success)

        fun <F : Throwable> failure(failure: F): Try<Nothing, F> = Failure(failure)
    }

    fun getOrNull(): S? = when (this) {
        is Success -> value
        is Failure -> null
    }

    fun getOrThrow(): S = when (this) {
        is Success -> value
        is Failure -> throw exception
    }

    inline fun onSuccess(block: (S) -> Unit): Try<S, F> {
        if (this is Success) block(value)
        return this
    }

    inline fun onFailure(block: (F) -> Unit): Try<S, F> {
        if (this is Failure) block(exception)
        return this
    }

    inline fun <R> map(transform: (S) -> R): Try<R, F> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> Failure(exception)
    }
}

/** Chains a step that may fail for the user; an outer failure becomes a UserException with its message. */
inline fun <S, R> Try<S, Exception>.flatMap(transform: (S) -> Try<R, UserException>): Try<R, UserException> =
    when (this) {
        is Try.Success -> transform(value)
        is Try.Failure -> Try.failure(
            exception as? UserException ?: UserException(exception.message ?: exception.toString())
        )
    }
