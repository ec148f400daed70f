package org.welraria.mobile.ui.activity

/**
 * All three pages send the user back to the same mobile signup success path.
 */
private const val REGISTER_URL =
    "https://www.app.example/register/?icid=MobileAppReg&returnUrl=/identity/signup/mobile/success"
private const val RECOVER_USERNAME_URL =
    "https://www.app.example/recover/find-my-account?returnUrl=/identity/signup/mobile/success"
private const val RECOVER_PASSWORD_URL =
    "https://www.app.example/recover/find-my-account?password=true&returnUrl=/identity/signup/mobile/success"
