package life.com.czc_jjq.fragment;

/**
 * Album tab 2 (公共设施): TuPianFragment1's grid with the hotel's pictures of kind t = "2".
 */
public class TuPianFragment3 extends TuPianFragment1 {

    @Override
    protected String t() {
        return "2";
    }
}
