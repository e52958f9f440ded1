/*
 * UserCommonManager.logOut posts one to the main thread; errors carry no message.
 */
package com.renbevia.common.profile.listeners;

public interface LogoutListnener {
    void logout();

    void logoutError();
}
