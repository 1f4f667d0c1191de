// Stands in for the share and third-party sign-in service's controller.
package com.umeng.socialize.controller;

public interface UMSocialService {
}
