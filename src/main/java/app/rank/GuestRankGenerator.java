/*
 * Pads a short rank list with placeholder "Guest" entries so that there are ten in all. Avatar
 * URLs come from a HeadImgsModel cached under "SYS_HEADS_KEY" through MmkvHelper. Each guest gets
 * a random avatar and a random value of 1 or 2, since IntRange is inclusive. Only the generated
 * guests are returned, not the input ranks.
 */
package app.rank;

import android.os.Parcelable;

import com.game.center.net.model.HeadImgsModel;
import com.game.center.net.model.Rank;

import java.util.ArrayList;
import java.util.List;

import app.util.MmkvHelper;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class GuestRankGenerator {
    public static final GuestRankGenerator instance = new GuestRankGenerator();

    public final List<Rank> generateGuestRanks(List<Rank> list) {
        Intrinsics.checkNotNullParameter(list, "data");
        ArrayList guests = new ArrayList();
        HeadImgsModel headImgsModel = null;
        // Returning null, not an empty list, signals that no padding applies: the input is empty
        // or already holds ten or more entries.
        if (list.isEmpty()) {
            return null;
        }
        if (list.size() >= 10) {
            return null;
        }
        Parcelable parcelable = MmkvHelper.getInstance().getParcelable("SYS_HEADS_KEY", HeadImgsModel.class);
        if (parcelable != null && (parcelable instanceof HeadImgsModel)) {
            headImgsModel = (HeadImgsModel) parcelable;
        }
        List headImages = new ArrayList();
        if (headImgsModel != null) {
            List<String> head_imgs = headImgsModel.getHead_imgs();
            if (head_imgs != null) {
                headImages.addAll(head_imgs);
            }
        }
        // fill the list up to ten entries with generated guests
        int size = 10 - list.size();
        if (1 <= size) {
            int i = 1;
            while (true) {
                int next = i + 1;
                int randomValue = RangesKt.random(new IntRange(1, 2), Random.Default);
                // The sixth argument continues the input's numbering. With 7 input ranks, size is
                // 3, so the guests get 8, 9 and 10. When no avatars are cached, an empty string is
                // used in place of a random one.
                guests.add(new Rank(0, headImages.isEmpty() ? "" : (String) CollectionsKt.random(headImages, Random.Default), "Guest", 0, 0, Integer.valueOf(list.size() + i), 0, Integer.valueOf(randomValue), 0));
                if (i == size) {
                    break;
                }
                i = next;
            }
        }
        return guests;
    }
}
