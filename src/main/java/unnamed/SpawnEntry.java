/*
 * Parses a stage's spawn table from a text resource. load scans bytes into integers and ends an
 * entry at each newline or at end of input. The private constructor splits each entry's numbers
 * into the frame, four parameters and one group of four per route point.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 敌人出现表的一项。
 */
public final class SpawnEntry {
    /** 出现的帧 */
    public int frame;
    /** {种类, 位置, 血量, 掉落物} */
    public int params[];
    /** 路线上的各点 {x, y} */
    public int route[][];
    /** 飞往各点的 {速度, 停留帧数} */
    public int speeds[][];

    /**
     * 由一行中的数字创建。
     */
    private SpawnEntry(int numbers[], int count) {
        frame = numbers[0];
        params = new int[] {numbers[1], numbers[2], numbers[3], numbers[4]};
        // A trailing group of fewer than four numbers is dropped, so 11 numbers still give one
        // point.
        route = new int[(count - 5) / 4][];
        speeds = new int[route.length][];
        for (int i = 0; i < route.length; i++) {
            route[i] = new int[] {numbers[5 + i * 4], numbers[6 + i * 4]};
            speeds[i] = new int[] {numbers[7 + i * 4], numbers[8 + i * 4]};
        }
    }

    /**
     * 读取一关的出现表。文本中每行一项，为空格分隔的整数：
     * 帧 种类 位置 血量 掉落物，其后每四个数为路线上的一点：x y 速度 停留帧数。
     * 种类为本关 enemyTypes 的下标，位置见 GameScreen.spawnEnemy，掉落物 0 为无、1 为火力、2 为金币。
     *
     * @param path 资源路径
     */
    public static SpawnEntry[] load(String path) {
        Vector entries = new Vector();
        // A line may hold at most 64 numbers: 5 plus 14 route points, with 3 to spare.
        int numbers[] = new int[64];
        int count = 0;
        int value = 0;
        boolean digits = false;
        boolean negative = false;
        InputStream input = SpawnEntry.class.getResourceAsStream(path);
        try {
            int c;
            do {
                c = input.read();
                if (c >= '0' && c <= '9') {
                    value = value * 10 + c - '0';
                    digits = true;
                } else if (c == '-') {
                    // A minus sign marks the next number negative and is reset at the next
                    // separator.
                    negative = true;
                } else {
                    // Any other byte, including spaces, carriage returns and end of input,
                    // finishes the number in progress.
                    if (digits) {
                        numbers[count++] = negative ? -value : value;
                    }
                    value = 0;
                    digits = false;
                    negative = false;
                    // Lines without numbers are skipped, and end of input closes the last line
                    // even without a final newline.
                    if ((c == '\n' || c == -1) && count > 0) {
                        entries.addElement(new SpawnEntry(numbers, count));
                        count = 0;
                    }
                }
            } while (c != -1);
            input.close();
        } catch (IOException e) {
            throw new RuntimeException("出现表无法读取 " + path);
        }
        SpawnEntry table[] = new SpawnEntry[entries.size()];
        entries.copyInto(table);
        return table;
    }
}
