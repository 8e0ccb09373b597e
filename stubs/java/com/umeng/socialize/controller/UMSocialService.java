// Stand-in for the Umeng share SDK's UMSocialService: the app only holds one, so it has no members.
package com.umeng.socialize.controller;

public class UMSocialService {
}
