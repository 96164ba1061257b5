/*
 * Immutable snapshot of download progress that DownloadCover reads from the "downloadChangeData"
 * group value, holding the finished number, the total count and a percentage; equality and hashing
 * cover all three fields.
 */
package com.brarenor.learn.style.ui.dubbing.cover;

public final class DownloadCoverData {
    
    private final int num;
    private final int count;
    private final int progressPercentage;
    
    public DownloadCoverData(int num, int count, int progressPercentage) {
        this.num = num;
        this.count = count;
        this.progressPercentage = progressPercentage;
    }
    
    public int getNum() {
        return num;
    }
    
    public int getCount() {
        return count;
    }
    
    public int getProgressPercentage() {
        return progressPercentage;
    }
    
    @Override
    public boolean equals(Object other) {
        // The same reference short-circuits to true, and null or another type gives false;
        // otherwise all three fields must match.
        if (this != other) {
            if (other instanceof DownloadCoverData) {
                DownloadCoverData that = (DownloadCoverData) other;
                if (this.num == that.num) {
                    if (this.count == that.count) {
                        return this.progressPercentage == that.progressPercentage;
                    }
                }
            }
            
            return false;
        } else {
            return true;
        }
    }
    
    @Override
    public int hashCode() {
        // Mixes the fields with multiplier 31: num 1, count 2, percentage 3 gives (1*31+2)*31+3 =
        // 1026.
        int result = this.num;
        result = result * 31 + this.count;
        result = result * 31 + this.progressPercentage;
        return result;
    }
    
    @Override
    public String toString() {
        return "DownloadCoverShowDataBean(num=" + this.num + ", count=" + this.count + ", progressPercentage=" + this.progressPercentage + ")";
    }
}
