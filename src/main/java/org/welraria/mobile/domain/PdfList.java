/*
 * Cacheable list of PDF memories with a pid, whose list-style accessors delegate straight to the
 * backing list. Equality checks the base cache state and then the list contents, and hashing uses
 * only the first item's memory id.
 */
package org.welraria.mobile.domain;

import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

public class PdfList extends ACacheItem {
    private List<PdfInfo> pdfInfoList;
    private String pid;

    /**
     * Keeps the caller's list itself, so later changes to that list show through this object.
     */
    public PdfList(List<PdfInfo> data) {
        this.pdfInfoList = data;
    }

    public PdfList() {
        pdfInfoList = new ArrayList<>();
    }


    public List<PdfInfo> getPdfInfoList() {
        return pdfInfoList;
    }

    public void setPdfInfoList(List<PdfInfo> pdfInfoList) {
        this.pdfInfoList = pdfInfoList;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * size, get and clear need a non-null list; get throws IndexOutOfBoundsException for a
     * location outside 0 to size minus one.
     */
    public int size() {
        return pdfInfoList.size();
    }

    public PdfInfo get(int location) {
        return pdfInfoList.get(location);
    }

    public void clear() {
        pdfInfoList.clear();
    }

    @Override
    public boolean equals(Object inOtherObject) {
        if (this == inOtherObject) {
            return true;
        }

        if (!(inOtherObject instanceof PdfList)) {
            return false;
        }

        PdfList inOtherPdfInfoList = (PdfList) inOtherObject;

        if (abstractNotEquals(inOtherPdfInfoList)) {
            return false;
        }

        return EqualityHelper.equivalent(new Object[]{pdfInfoList}, new Object[]{inOtherPdfInfoList.getPdfInfoList()});
    }

    @Override
    public int hashCode() {
        // pid plays no part here or in equals; a null or empty list hashes a fixed constant, so
        // all such lists share one hash.
        PdfInfo firstPdfInfo = null;
        if (null != pdfInfoList && pdfInfoList.size() > 0) {
            firstPdfInfo = pdfInfoList.get(0);
        }

        if (null == firstPdfInfo) {
            return HashCodeHelper.generate(new Object[]{3.14159});
        } else {
            return HashCodeHelper.generate(new Object[]{firstPdfInfo.getMemoryId()});
        }
    }
}
