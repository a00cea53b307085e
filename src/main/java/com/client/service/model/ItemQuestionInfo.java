/*
 * Final bean for one question item: photo url, ossId, a right title, the question text, content
 * and page numbers, a nested Questions with its answer options, a current number and a read flag.
 * Each value sits in a private field reached only through its final getter and setter, so nothing
 * is computed here, and callers fill the item and read it back.
 */
package com.client.service.model;

public final class ItemQuestionInfo {

    private String photoUrl;

    private String ossId;

    private String rightTitle;

    private String question;

    /**
     * contentId and pageNum are primitive longs, so they read 0 until set.
     */
    private long contentId;

    private long pageNum;

    /**
     * Holds the answer list separately from the plain question String above, and the two are set
     * independently, so nothing keeps their question texts in step.
     */
    private Questions questions;

    /**
     * Primitive int, so it reads 0 until set.
     */
    private int  currentNum;

    /**
     * Bean naming for a boolean: the getter is isRead and the setter is setRead, and the flag is
     * false until set.
     */
    private boolean isRead;

    public final long getContentId() {
        return contentId;
    }

    public final int getCurrentNum() {
        return currentNum;
    }

    public final String getOssId() {
        return ossId;
    }

    public final long getPageNum() {
        return pageNum;
    }

    public final String getPhotoUrl() {
        return photoUrl;
    }

    public final String getQuestion() {
        return question;
    }

    public final Questions getQuestions() {
        return questions;
    }

    public final String getRightTitle() {
        return rightTitle;
    }

    public final boolean isRead() {
        return isRead;
    }

    public final void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public final void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public final void setOssId(String ossId) {
        this.ossId = ossId;
    }

    public final void setPageNum(long pageNum) {
        this.pageNum = pageNum;
    }

    public final void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public final void setQuestion(String question) {
        this.question = question;
    }

    public final void setQuestions(Questions questions) {
        this.questions = questions;
    }

    public final void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public final void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }
}
