/*
 * Turns a finished file download, reported as a code and a string, into a Resource on the
 * MediatorLiveData passed to the constructor. With code 100 the string is taken as the local zip
 * path: the archive is unzipped, and the result of the unzip LiveData decides the final value. Any
 * other code is posted as it is, together with its string.
 */
package com.brarenor.homework.viewmodel;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.brarenor.base.arch.Resource;
import com.brarenor.base.zip.UnzipResult;
import com.brarenor.base.zip.UnzipUtil;

import f.d.b.j_2;
import f.k_2;

final class DownloadCallback extends j_2 implements f.d.a.c_2 {
    final MediatorLiveData $result;

    DownloadCallback(MediatorLiveData result) {
        super(2);
        this.$result = result;
    }

    @Override
    public Object a(Object code, Object path) {
        // The casts expect a Number and a String. Any other argument types throw
        // ClassCastException.
        onDownloadResult(((Number) code).intValue(), (String) path);
        return k_2.a;
    }

    public final void onDownloadResult(int code, String msg) {
        if (100 == code) {
            // The zip is extracted next to itself, into a directory without the ".zip" suffix
            String path = f.h.f_2.a(msg, ".zip", "", false, 4, null);
            $result.addSource(UnzipUtil.INSTANCE.unzip(msg, path), new Observer<UnzipResult>() {
                @Override
                public void onChanged(UnzipResult unzipResult) {
                    if (unzipResult == null) {
                        // A null unzip result gets Integer.MIN_VALUE, the same code a failed unzip
                        // gets, so observers can tell the two apart only by the message.
                        $result.setValue(new Resource(new f.e_2(Integer.MIN_VALUE, "下载&解压未知错误")));
                        return;
                    }
                    if (unzipResult.isSuccess()) {
                        // On success the value holds 100 and the extraction directory, not the zip
                        // path, so observers read the unpacked files from there.
                        $result.setValue(new Resource(new f.e_2(100, path)));
                    } else {
                        $result.setValue(new Resource(new f.e_2(Integer.MIN_VALUE, unzipResult.getMessage())));
                    }
                }
            });
        } else {
            $result.setValue(new Resource(new f.e_2(code, msg)));
        }
    }
}
