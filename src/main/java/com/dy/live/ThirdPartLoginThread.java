/*
 * Thread that logs in with the nickname and password from the third-party check result, passing
 * the same password to LoginActivity's LoginCallback.
 */
package com.dy.live;

class ThirdPartLoginThread extends Thread {
    @Override
    public void run() {
        outer.activity.httpApi.login(nickname, password,
                outer.activity.new LoginCallback(password));
    }

    final String nickname;
    final String password;

    ThirdPartLoginThread(ThirdPartLoginCallback outer, String nickname, String password)
    {
        super();
        this.outer=outer;
        this.nickname=nickname;
        this.password=password;
    }
    final ThirdPartLoginCallback outer;
}
