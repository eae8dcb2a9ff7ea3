package server;

/** Input the tests make on the backend stand-in (it keeps its state for the whole test run, so each input is undone). */
public final class ShopInput {
    private ShopInput() { }

    /** Adds n goods named name + i (ids 900 + i, price i yuan, sales 100 - i); the Runnable removes them again. */
    public static Runnable goods(ShopServer server, String name, int n) {
        Shop shop = server.shop;
        synchronized (shop) {
            for (int i = 1; i <= n; i++) {
                Shop.Goods g = Shop.G.fromJson(Shop.G.toJson(shop.goods(2)), Shop.Goods.class);
                g.goods_id = 900 + i;
                g.goods_name = name + i;
                g.price = i + ".00";
                g.sales = 100 - i;
                shop.goods.add(g);
            }
        }
        return () -> {
            synchronized (shop) {
                shop.goods.removeIf(g -> g.goods_id > 900);
            }
        };
    }
}
