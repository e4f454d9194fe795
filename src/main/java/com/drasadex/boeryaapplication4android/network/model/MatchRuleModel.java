/*
 * Holds a single DataBean, not a list, as the data of a BEYModel subclass. The DataBean has start
 * and end values for work and review in two stages, named one and two, plus match_step, a users
 * count for each stage and vote_count. All of these are Strings. Nothing here checks that a start
 * comes before its end or that the step is within range.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class MatchRuleModel extends BEYModel {

    /**
     * A single object, so a missing rule shows up as getData returning null rather than as an
     * empty list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The stage-one and stage-two fields come in matching groups of five: end review, end
         * work, start review, start work and users count.
         */
        private String match_one_end_review;
        private String match_one_end_work;
        private String match_one_start_review;
        private String match_one_start_work;
        /**
         * Counts are Strings, and Integer.parseInt throws NumberFormatException on null or
         * non-numeric text, so guard the value before converting it.
         */
        private String match_one_users_count;
        /**
         * match_step is text too, so code that picks a stage from it must compare with equals and
         * handle null.
         */
        private String match_step;
        private String match_two_end_review;
        private String match_two_end_work;
        private String match_two_start_review;
        private String match_two_start_work;
        private String match_two_users_count;
        /**
         * vote_count stands apart from the two stage groups and has no stage prefix.
         */
        private String vote_count;

        public String getMatch_one_end_review() {
            return match_one_end_review;
        }

        public void setMatch_one_end_review(String match_one_end_review) {
            this.match_one_end_review = match_one_end_review;
        }

        public String getMatch_one_end_work() {
            return match_one_end_work;
        }

        public void setMatch_one_end_work(String match_one_end_work) {
            this.match_one_end_work = match_one_end_work;
        }

        public String getMatch_one_start_review() {
            return match_one_start_review;
        }

        public void setMatch_one_start_review(String match_one_start_review) {
            this.match_one_start_review = match_one_start_review;
        }

        public String getMatch_one_start_work() {
            return match_one_start_work;
        }

        public void setMatch_one_start_work(String match_one_start_work) {
            this.match_one_start_work = match_one_start_work;
        }

        public String getMatch_one_users_count() {
            return match_one_users_count;
        }

        public void setMatch_one_users_count(String match_one_users_count) {
            this.match_one_users_count = match_one_users_count;
        }

        /**
         * Returned exactly as stored; no mapping from step to stage happens here.
         */
        public String getMatch_step() {
            return match_step;
        }

        public void setMatch_step(String match_step) {
            this.match_step = match_step;
        }

        public String getMatch_two_end_review() {
            return match_two_end_review;
        }

        public void setMatch_two_end_review(String match_two_end_review) {
            this.match_two_end_review = match_two_end_review;
        }

        public String getMatch_two_end_work() {
            return match_two_end_work;
        }

        public void setMatch_two_end_work(String match_two_end_work) {
            this.match_two_end_work = match_two_end_work;
        }

        public String getMatch_two_start_review() {
            return match_two_start_review;
        }

        public void setMatch_two_start_review(String match_two_start_review) {
            this.match_two_start_review = match_two_start_review;
        }

        public String getMatch_two_start_work() {
            return match_two_start_work;
        }

        public void setMatch_two_start_work(String match_two_start_work) {
            this.match_two_start_work = match_two_start_work;
        }

        public String getMatch_two_users_count() {
            return match_two_users_count;
        }

        public void setMatch_two_users_count(String match_two_users_count) {
            this.match_two_users_count = match_two_users_count;
        }

        public String getVote_count() {
            return vote_count;
        }

        public void setVote_count(String vote_count) {
            this.vote_count = vote_count;
        }
    }
}
