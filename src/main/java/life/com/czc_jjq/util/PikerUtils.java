package life.com.czc_jjq.util;

/**
 * 选择的工具类
 */
public class PikerUtils {

}
