/*
 * Holds a question's text and its list of Answer options, and the list is null until assigned.
 */
package com.client.service.model;

import java.util.List;

public class Questions {
    public List<Answer> answerList;
    public String question;
}
