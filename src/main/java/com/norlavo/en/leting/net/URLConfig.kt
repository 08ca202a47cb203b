/*
 * Holds fixed server base addresses as compile-time constants in a companion object, read as
 * URLConfig.BASE_URL and similar.
 */
package com.norlavo.en.leting.net

class URLConfig {
    companion object {
        const val TEST_URL = "https://api-server.example/"

        const val BASE_URL = "https://api-server.example/"
        const val Finance_host = "http://finance.example/"
        const val MY_HOST = "https://app-api.example/api/app/"

        const val crash = "https://storage.example/crash/live.json.txt"
    }
}
