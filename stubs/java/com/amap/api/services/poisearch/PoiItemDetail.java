/*
 * Stand-in for the AMap SDK, which no registry here serves: own code written from the app's
 * callers. The details of one point.
 */
package com.amap.api.services.poisearch;

/**
 * Empty here, while the SDK's class carries a point's details.
 */
public class PoiItemDetail {
}
