/*
 * Three states a request moves through: loading, then success or error.
 */
package com.zalsavel.realestate.Utils

enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
