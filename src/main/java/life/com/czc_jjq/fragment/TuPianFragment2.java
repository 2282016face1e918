package life.com.czc_jjq.fragment;

/**
 * Album tab 1 (客房): TuPianFragment1's grid with the hotel's pictures of kind t = "1".
 */
public class TuPianFragment2 extends TuPianFragment1 {

    @Override
    protected String t() {
        return "1";
    }
}
