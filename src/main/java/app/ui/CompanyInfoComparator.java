package app.ui;

import com.alvilor.model.CompanyInfo;

import java.util.Comparator;

/**
 * Orders companies by first_letter, A-Z, with "#" (not a letter) last. CompanyActivity has already
 * upper-cased the letters; companies with the same letter keep their order (Collections.sort is
 * stable).
 */
public class CompanyInfoComparator implements Comparator<CompanyInfo.DataBean> {

    @Override
    public int compare(CompanyInfo.DataBean left, CompanyInfo.DataBean right) {
        String l = left.getFirst_letter();
        String r = right.getFirst_letter();
        boolean lHash = "#".equals(l);
        boolean rHash = "#".equals(r);
        if (lHash || rHash) {
            return lHash == rHash ? 0 : (lHash ? 1 : -1);
        }
        return l.compareTo(r);
    }
}
