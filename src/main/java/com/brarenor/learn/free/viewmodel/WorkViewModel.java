/*
 * Backs screens about one work: its index, its comments, great works, a user's works, and posting
 * a comment or a reply. Each loader copies a FreeRepository result into its own MediatorLiveData,
 * which callers see only as read-only LiveData. Posting depends on state set by earlier calls.
 * loadWorkIndex records workId, setReplyTarget records the parent and reply ids, and postComment
 * reads all three and then clears the reply target when its result arrives.
 */
package com.brarenor.learn.free.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResponseSource;
import com.brarenor.base.data.SourceViewModel;
import com.brarenor.base.data.ViewModelFactory;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.free.bean.UserWorkBean;
import com.brarenor.learn.free.ui.activity.work.WorkType;
import com.brarenor.learn.model.ApiWorkIndex;
import com.brarenor.learn.model.ApiWorksGreat;
import com.brarenor.learn.model.WorkComment;

public final class WorkViewModel extends SourceViewModel<FreeRepository> {
    public static final Factory Companion = new Factory();

    public static final class Factory {
        private Factory() {
        }

        /**
         * Fragment scope gives a separate instance from the activity overload, so a workId or
         * reply target set in one instance is not seen by the other.
         */
        public final WorkViewModel of(Fragment frg) {
            ViewModel viewModel = ViewModelProviders.of(frg, new ViewModelFactory(FreeRepository.INSTANCE)).get(WorkViewModel.class);
            return (WorkViewModel) viewModel;
        }

        public final WorkViewModel of(FragmentActivity act) {
            ViewModel viewModel = ViewModelProviders.of(act, new ViewModelFactory(FreeRepository.INSTANCE)).get(WorkViewModel.class);
            return (WorkViewModel) viewModel;
        }
    }

    public WorkViewModel(ResponseSource responseSource) {
        super(responseSource);
    }
    /**
     * Zero means there is no reply target. postComment relies on that to pick a plain comment, and
     * clearReplyTarget resets the field to zero.
     */
    private long parentId;
    private long replyId;
    /**
     * Set only by loadWorkIndex and never cleared. postComment therefore targets the last work
     * loaded, or 0 if none was loaded.
     */
    private long workId;
    private MediatorLiveData<ArchData<ApiWorkIndex>> workIndexData = new MediatorLiveData<>();
    private  MediatorLiveData<ArchData<PadData<WorkComment>>> commentData = new MediatorLiveData<>();
    private  MediatorLiveData<ArchData<String>> commentResultData = new MediatorLiveData<>();
    /**
     * Holds the type last sent by postComment. It is recomputed on every post, so this initial
     * value is never sent.
     */
    private  String commentType = "";

    private  MediatorLiveData<ArchData<ApiWorksGreat>> greatWorksData = new MediatorLiveData<>();
    private  MediatorLiveData<ArchData<PadData<UserWorkBean>>> userWorksData = new MediatorLiveData<>();

    /**
     * Each call attaches another source without removing earlier ones. Every page requested keeps
     * writing into commentData, and observers see the latest emission from any of them.
     */
    public  void loadComments(long id, int page) {
        this.commentData.addSource(((FreeRepository) getSource()).getWorkComments(id, page), (Observer<ArchData<PadData<WorkComment>>>) new Observer<ArchData<PadData<WorkComment>>>() {
            public final void onChanged(ArchData<PadData<WorkComment>> e) {
                commentData.setValue(e );
            }
        });
    }
    public  void loadUserWorks(long id, int page, WorkType workType) {
        this.userWorksData.addSource(((FreeRepository) getSource()).getUserWorks(id, page, workType), (Observer<ArchData<PadData<UserWorkBean>>>) new Observer<ArchData<PadData<UserWorkBean>>>() {
            public final void onChanged(ArchData<PadData<UserWorkBean>> e) {
                userWorksData.setValue(e );
            }
        });
    }

    public  void loadWorkIndex(long id) {
        this.workId = id;
        this.workIndexData.addSource(((FreeRepository) getSource()).getWorkIndex(id), (Observer<ArchData<ApiWorkIndex>>) new Observer<ArchData<ApiWorkIndex>>() {
            public final void onChanged(ArchData<ApiWorkIndex> e) {
                workIndexData.setValue(e );
            }
        });
    }

    /**
     * Call this before postComment to turn the post into a reply; a nonzero parentId is what makes
     * the type "REPLY".
     */
    public  void setReplyTarget(long parentId, long replyId) {
        this.parentId = parentId;
        this.replyId = replyId;
    }

    public WorkViewModel() {
        this(null);
    }

    public LiveData<ArchData<PadData<WorkComment>>> getComments() {
        return (LiveData)this.commentData;
    }

    public LiveData<ArchData<String>> getCommentResult() {
        return (LiveData)this.commentResultData;
    }
    /**
     * Resets the reply target so the next post goes out as a top-level comment.
     */
    public void clearReplyTarget() {
        this.commentType = "";
        this.parentId = 0;
        this.replyId = 0;
    }
    public LiveData<ArchData<ApiWorkIndex>> getWorkIndex() {
        return (LiveData)this.workIndexData;
    }

    public LiveData<ArchData<PadData<UserWorkBean>>> getUserWorks() {
        return (LiveData)this.userWorksData;
    }

    public  void loadGreatWorks(long id, WorkType workType) {
        this.greatWorksData.addSource(((FreeRepository) getSource()).getWorksGreat(id, workType), (Observer<ArchData<ApiWorksGreat>>) new Observer<ArchData<ApiWorksGreat>>() {
            public final void onChanged(ArchData<ApiWorksGreat> e) {
                greatWorksData.setValue(e );
            }
        });
    }

    public LiveData<ArchData<ApiWorksGreat>> getGreatWorks() {
        return (LiveData)this.greatWorksData;
    }

    public  void postComment(String content) {
        // Example: setReplyTarget(12, 34) and then postComment("hi") sends type "REPLY" with
        // parent 12 and reply 34. With no target set, parentId is 0 and the type is "COMMENT".
        this.commentType = 0 == this.parentId ? "COMMENT" : "REPLY";
        // The ids and the type are read now and passed as arguments, so clearing them later does
        // not change this request.
        this.commentResultData.addSource(((FreeRepository) getSource()).postComment(this.workId, content, this.commentType, this.parentId, this.replyId), (Observer<ArchData<String>>) new Observer<ArchData<String>>() {
            public final void onChanged(ArchData<String> e) {
                // The target is cleared on every value this source emits. A setReplyTarget made
                // while a post is pending is therefore wiped when that post's result arrives.
                commentResultData.setValue(e );
                clearReplyTarget();// clear here
            }
        });
    }
}
