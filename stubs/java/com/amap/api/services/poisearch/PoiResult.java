/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. The points found by one search page.
 */
package com.amap.api.services.poisearch;

/**
 * Empty here, while the SDK's PoiResult holds the points found.
 */
public class PoiResult {
}
