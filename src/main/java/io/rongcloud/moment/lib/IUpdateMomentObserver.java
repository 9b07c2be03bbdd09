/*
 * Callback contract for moment changes: an updated creator, a comment, a praise, and an unread
 * count for an id.
 */
package io.rongcloud.moment.lib;

import io.rongcloud.moment.lib.model.repo.CommentRepo;
import io.rongcloud.moment.lib.model.repo.PraiseRepo;

/**
 * 瞬间更新监听者
 */
public interface IUpdateMomentObserver {
     void onMomentUpdate(String creatorId);
     void  onCommendsUpdate(CommentRepo commentRepo);
     void onPraisesUpdate(PraiseRepo praiseRepo);
     void onUnReadMsgCountChanged(String tiplustrId, int count);
}
