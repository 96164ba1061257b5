/*
 * Backs a mixing's detail and comment thread. loadMixing must deliver the mixing first, because
 * postComment and loadComments read its id from the cached mixing field and throw a
 * NullPointerException while it is missing. Comment pages arrive in commentsLiveData, and post
 * outcomes arrive in postResultLiveData. Reply state set by setReplyTarget decides whether a post
 * is a top-level comment or a reply, and it is cleared once the post result comes back.
 */
package com.brarenor.learn.free.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.ApiMixingIndex;
import com.brarenor.learn.model.WorkComment;

import kotlin.jvm.internal.Intrinsics;

public final class MixingViewModel extends SourceViewModel<FreeRepository> {

    public static final Factory Companion = new Factory(null);

    private MediatorLiveData<ArchData<ApiMixingIndex>> mixingLiveData = new MediatorLiveData<>();
    private MediatorLiveData<ArchData<PadData<WorkComment>>> commentsLiveData = new MediatorLiveData<>();
    /**
     * Cached copy of the last loaded index; its id keys every comment request.
     */
    private ApiMixingIndex mixing;
    private String commentType = "";
    /**
     * 0 means there is no reply target; any other value makes the next post a reply.
     */
    private long replyTo;
    private long commentId;
    private MediatorLiveData<ArchData<String>> postResultLiveData = new MediatorLiveData<>();

    public MixingViewModel() {
        this(null);
    }

    public MixingViewModel(ResponseSource source) {
        super(source);
    }

    public final static class Factory {
        private Factory(){

        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final MixingViewModel get(FragmentActivity act) {
            Intrinsics.checkParameterIsNotNull(act, "act");
            ViewModelProvider.Factory factory = new ViewModelFactory((ResponseSource) FreeRepository.INSTANCE);
            ViewModel target = ViewModelProviders.of(act, factory).get(MixingViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull((Object) target, "ViewModelProviders.of(ac\u2026orkViewModel::class.java)");
            return (MixingViewModel) target;
        }
    }

    public final void loadMixing(long id) {
        mixingLiveData.addSource(getSource().getMixingIndex(id), new Observer<ArchData<ApiMixingIndex>>() {
            @Override
            public void onChanged(ArchData<ApiMixingIndex> bean) {
                // The field is set before publishing, so observers reacting to mixingLiveData can
                // already call postComment or loadComments.
                setMixing(bean.getData());
                mixingLiveData.setValue(bean);
            }
        });
    }

    /**
     * Call before postComment to answer an existing comment. For example, setReplyTarget(12, 34)
     * followed by postComment sends type REPLY with replyTo 12 and commentId 34.
     */
    public final void setReplyTarget(long replyTo, long commentId) {
        this.replyTo = replyTo;
        this.commentId = commentId;
    }

    public final void setMixing(ApiMixingIndex mixing) {
        this.mixing = mixing;
    }

    public final void postComment(String content) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        // Only replyTo decides the type; commentId is not consulted here.
        commentType = 0L == replyTo ? "COMMENT" : "REPLY";
        Long mixingId = mixing != null ? mixing.getId() : null;
        // Intrinsics.throwNpe throws a NullPointerException, so posting before a mixing is loaded
        // fails here without sending anything.
        if (mixingId == null) {
            Intrinsics.throwNpe();
        }
        postResultLiveData.addSource(getSource().postReply(mixingId.longValue(), content,
                commentType, replyTo, commentId), new Observer<ArchData<String>>() {
            @Override
            public void onChanged(ArchData<String> bean) {
                postResultLiveData.setValue(bean);
                // Clearing after each result that arrives means the next post is a top-level
                // comment unless setReplyTarget is called again.
                reset();
            }
        });
    }

    /**
     * page is passed to the repository unchanged. Each result replaces commentsLiveData's value
     * rather than adding to it.
     */
    public final void loadComments(int page) {
        Long mixingId = mixing != null ? mixing.getId() : null;
        if (mixingId == null) {
            Intrinsics.throwNpe();
        }
        commentsLiveData.addSource(getSource().getReplies(mixingId.longValue(), page), new Observer<ArchData<PadData<WorkComment>>>() {
            @Override
            public void onChanged(ArchData<PadData<WorkComment>> bean) {
                commentsLiveData.setValue(bean);
            }
        });
    }

    public final ApiMixingIndex getMixing() {
        return mixing;
    }

    public final LiveData<ArchData<ApiMixingIndex>> getMixingLiveData() {
        return mixingLiveData;
    }

    public final LiveData<ArchData<PadData<WorkComment>>> getCommentsLiveData() {
        return commentsLiveData;
    }

    /**
     * Restores the no-reply state: an empty type and both ids set to 0.
     */
    public final void reset() {
        commentType = "";
        replyTo = 0L;
        commentId = 0L;
    }

    public final LiveData<ArchData<String>> getPostResultLiveData() {
        return postResultLiveData;
    }

}
