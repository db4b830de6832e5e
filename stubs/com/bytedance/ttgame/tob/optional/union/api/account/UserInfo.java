// Stand-in for the Douyin union game SDK (ttgame, not served by any registry): the signed-in user.
package com.bytedance.ttgame.tob.optional.union.api.account;

public class UserInfo {
    private final ExtraData extraData;
    private final String token;

    public UserInfo(long userId, String nickname, String avatarUrl, String token) {
        this.extraData = new ExtraData(userId, nickname, avatarUrl);
        this.token = token;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public String getToken() {
        return token;
    }

    public static class ExtraData {
        private final long userId;
        private final String nickname;
        private final String avatarUrl;

        ExtraData(long userId, String nickname, String avatarUrl) {
            this.userId = userId;
            this.nickname = nickname;
            this.avatarUrl = avatarUrl;
        }

        public long getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
