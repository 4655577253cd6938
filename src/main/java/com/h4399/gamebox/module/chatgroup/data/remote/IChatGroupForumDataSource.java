/*
 * Declares the forum operations as RxJava Singles: reading tags, thread lists, thread details,
 * polls and notices, and writing posts, replies, comments, votes, reports, deletions, nicknames
 * and avatars. Every write operation resolves to a Boolean success flag, while reads resolve to
 * entities, except getPoll, which keeps its ResponseResult wrapper. Only refreshCookie and
 * getUserThreads take a uid; for the rest, ChatGroupForumDataSource supplies the current uid
 * itself.
 */
package com.h4399.gamebox.module.chatgroup.data.remote;

import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.chatgroup.NoticeEntity;
import com.h4399.gamebox.data.entity.chatgroup.PollEntity;
import com.h4399.gamebox.data.entity.chatgroup.PublishEntity;
import com.h4399.gamebox.data.entity.chatgroup.ResponseResult;
import com.h4399.gamebox.data.entity.chatgroup.SimpleTagEntity;
import com.h4399.gamebox.data.entity.chatgroup.TagEntity;
import com.h4399.gamebox.data.entity.chatgroup.ThreadDetailEntity;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public interface IChatGroupForumDataSource {
  Single<Boolean> replyPost(String gameId, String topicId, String parentId, String content, List<String> images);
  Single<Boolean> clickThread(String gameId, String topicId);
  Single<ResponseListData<SimpleTagEntity>> getSimpleTagList();
  Single<Boolean> publishThread(String gameId, String typeId, String title, String content, List<String> images);
  Single<Boolean> replyComment(String gameId, String topicId, String parentId, String content);
  Single<SimpleTagEntity> getSimpleTag(String gameId);
  /**
   * In ChatGroupForumDataSource, page is passed through as a string and hostOnly becomes the
   * only_host field, "1" or "0".
   */
  Single<ThreadDetailEntity> getThreadDetail(String gameId, String topicId, boolean hostOnly, String page);
  Single<Boolean> uploadAvatar(String filePath);
  Single<PublishEntity> getThreadEdit(String gameId, String topicId);
  Single<Boolean> refreshCookie(String uid, String accessToken);
  /**
   * ChatGroupForumDataSource sends the long cursor as the maxNid field and returns the notices
   * ordered by key, largest first.
   */
  Single<List<NoticeEntity>> getNotices(String sysType, long startNid);
  Single<Boolean> deleteComment(String gameId, String topicId, String commentId);
  Single<ResponseResult<PollEntity>> getPoll(String gameId, String topicId, String pollId, String optionList);
  Single<Boolean> votePoll(String gameId, String topicId, String pollId, String optionList);
  Single<Boolean> saveNick(String nick);
  Single<Boolean> updateThread(String gameId, String typeId, String topicId, String title, String content, List<String> images);
  Single<Boolean> deleteThread(String gameId, String topicId);
  Single<Map<String, Integer>> getNoticeCounts();
  Single<TagEntity> getUserThreads(String uid, int page, int limit);
  Single<Boolean> reportBbs(String typeId, String gameId, String topicId, String commentId, String expendId, String reason);
  Single<Boolean> resetNoticeCounter(String sysType);
  Single<Boolean> deleteReply(String gameId, String topicId, String replyId);
  Single<TagEntity> getThreadList(String gameId, String typeId, String page);
}
