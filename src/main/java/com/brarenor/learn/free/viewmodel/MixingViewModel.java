package com.brarenor.learn.free.viewmodel;

import androidx.fragment.app.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.n;
import androidx.lifecycle.q;
import androidx.lifecycle.v;
import androidx.lifecycle.w;
import androidx.lifecycle.x;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.ApiMixingIndex;
import com.brarenor.learn.model.WorkComment;

import d.d.b.j;

/**
 * Holds one mixing, its comment pages and a one-shot reply target. The stored mixing supplies the
 * id for both loadComments and postComment.
 */
public final class MixingViewModel extends SourceViewModel<FreeRepository> {

    public static final Factory Companion = new Factory(null);

    private n<ArchData<ApiMixingIndex>> mixingLiveData = new n<>();
    private n<ArchData<PadData<WorkComment>>> commentsLiveData = new n<>();
    private ApiMixingIndex mixing;
    private String commentType = "";
    private long replyTo;
    private long commentId;
    private n<ArchData<String>> postResultLiveData = new n<>();

    public MixingViewModel() {
        this(null);
    }

    public MixingViewModel(ResponseSource source) {
        super(source);
    }

    public final static class Factory {
        private Factory(){

        }

        public Factory(d.d.b.g_2 marker) {
            this();
        }

        public final MixingViewModel get(d_2 act) {
            j.b(act, "act");
            w.b_2 factory = new ViewModelFactory((ResponseSource) FreeRepository.INSTANCE);
            v target = x.a(act, factory).a(MixingViewModel.class);
            j.a((Object) target, "ViewModelProviders.of(ac\u2026orkViewModel::class.java)");
            return (MixingViewModel) target;
        }
    }

    public final void loadMixing(long id) {
        mixingLiveData.a(getSource().getMixingIndex(id), new q<ArchData<ApiMixingIndex>>() {
            @Override
            public void a(ArchData<ApiMixingIndex> bean) {
                // The mixing is stored before the detail is published, so an observer of the
                // detail can call loadComments or postComment right away.
                setMixing(bean.getData());
                mixingLiveData.b(bean);
            }
        });
    }

    /**
     * A replyTo of 0 means a plain comment. Any other value makes the next post a reply carrying
     * commentId.
     */
    public final void setReplyTarget(long replyTo, long commentId) {
        this.replyTo = replyTo;
        this.commentId = commentId;
    }

    public final void setMixing(ApiMixingIndex mixing) {
        this.mixing = mixing;
    }

    public final void postComment(String content) {
        j.b(content, "content");
        // For example, replyTo 0 gives "COMMENT", while replyTo 17 gives "REPLY" and both ids are
        // passed on.
        commentType = 0L == replyTo ? "COMMENT" : "REPLY";
        // Requires a mixing with an id, set through loadMixing or setMixing.
        Long mixingId = mixing != null ? mixing.getId() : null;
        if (mixingId == null) {
            j.a();
        }
        postResultLiveData.a(getSource().postReply(mixingId.longValue(), content,
                commentType, replyTo, commentId), new q<ArchData<String>>() {
            @Override
            public void a(ArchData<String> bean) {
                postResultLiveData.b(bean);
                // The reply target is cleared on every result delivered here, so it covers one
                // post only. A second post sent before the first result arrives still uses the
                // same target.
                reset();
            }
        });
    }

    public final void loadComments(int page) {
        Long mixingId = mixing != null ? mixing.getId() : null;
        if (mixingId == null) {
            j.a();
        }
        commentsLiveData.a(getSource().getReplies(mixingId.longValue(), page), new q<ArchData<PadData<WorkComment>>>() {
            @Override
            public void a(ArchData<PadData<WorkComment>> bean) {
                commentsLiveData.b(bean);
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
     * commentType is cleared too, although postComment recomputes it from replyTo on each call.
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
