// Stand-in for the IM SDK (io.rong.imlib.model.ChatRoomInfo), written from the app's calls.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

/** A chat room this client is in: its id, member order and member count. */
public class ChatRoomInfo {
    public enum ChatRoomMemberOrder {
        RC_CHAT_ROOM_MEMBER_ASC(1), RC_CHAT_ROOM_MEMBER_DESC(2);

        private final int value;

        ChatRoomMemberOrder(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    private final String chatRoomId;
    private final ChatRoomMemberOrder memberOrder;
    private final int totalMemberCount;
    private final List<String> memberIds = new ArrayList<>();

    public ChatRoomInfo(String chatRoomId, ChatRoomMemberOrder memberOrder, int totalMemberCount) {
        this.chatRoomId = chatRoomId;
        this.memberOrder = memberOrder;
        this.totalMemberCount = totalMemberCount;
    }

    public String getChatRoomId() { return chatRoomId; }

    public ChatRoomMemberOrder getMemberOrder() { return memberOrder; }

    public int getTotalMemberCount() { return totalMemberCount; }

    public List<String> getMemberInfo() { return memberIds; }
}
