/*
 * Declares an empty interface with no members, so implementing it adds no behaviour.
 */
package com.wellenor.prison.api

interface CacheAuthApi
