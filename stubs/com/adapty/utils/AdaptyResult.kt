/*
 * Stand-in for Adapty's AdaptyResult (com.adapty.utils): the outcome handed to each SDK callback.
 * See com.adapty.Adapty.
 */
package com.adapty.utils

import com.adapty.errors.AdaptyError

sealed class AdaptyResult<out T> {
    class Success<T>(val value: T) : AdaptyResult<T>()
    class Error(val error: AdaptyError) : AdaptyResult<Nothing>()
}
