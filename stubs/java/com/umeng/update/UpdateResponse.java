/*
 * Stand-in for Umeng update, an app-store service that no registry here serves: a newer version
 * on offer, which this stand-in never has.
 */
package com.umeng.update;

public class UpdateResponse {
}
