// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// Shop actions: shop banner, goods lists, goods detail, search, cart, favourites and comments (catalog in data/goods.tsv).
package com.quaveza.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ShopActions {

    /** Category codes the app sends ("1".."5") and their names, which a keyword may also be. */
    static final String[] CATEGORY_NAMES = {"", "电器", "内饰", "外饰", "美容", "户外"};

    private ShopActions() {
    }

    public static void register(StubServer s) {
        s.register("Advertisement.GetShopIndexAds", ShopActions::shopAds);
        s.register("Good.GetSpecialList", r -> page(r, select(r, g -> g.special)));
        s.register("Good.GetHotList", ShopActions::hotList);
        s.register("Good.GetInfo", ShopActions::info);
        s.register("Good.GetSimilarList", ShopActions::similar);
        s.register("Good.GetSortedList", ShopActions::sorted);
        s.register("Search.Goods", ShopActions::search);
        s.register("Cart.AddGoods", ShopActions::cartAdd);
        s.register("Cart.GetList", ShopActions::cartList);
        s.register("Cart.Remove", ShopActions::cartRemove);
        s.register("Collect.AddGoods", ShopActions::collectAdd);
        s.register("Collect.GetList", ShopActions::collectList);
        s.register("Collect.Remove", ShopActions::collectRemove);
        s.register("Comment.Add", ShopActions::commentAdd);
        s.register("Comment.GetList", ShopActions::commentList);
    }

    static String url(Req r, String file) {
        return r.server.base() + "/files/" + file;
    }

    static Map<String, Object> row(Req r, Store.Goods g) {
        return Json.map("goods_id", g.id, "goods_name", g.name,
                "goods_img", g.images.isEmpty() ? "" : url(r, g.images.get(0)), "goods_price", g.price);
    }

    static List<Store.Goods> select(Req r, Predicate<Store.Goods> p) {
        List<Store.Goods> out = new ArrayList<>();
        for (Store.Goods g : r.store().goods.values()) if (p.test(g)) out.add(g);
        return out;
    }

    /** One page (page_size, page_number from 1) of the goods as list rows. */
    static Reply page(Req r, List<Store.Goods> all) {
        return page(r, all, g -> row(r, g));
    }

    static <T> Reply page(Req r, List<T> all, Function<T, Object> row) {
        int size = number(r.get("page_size"), 10);
        int page = number(r.get("page_number"), 1);
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) {
            list.add(row.apply(all.get(i)));
        }
        return Reply.okList("成功", list);
    }

    static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        for (String id : commaList.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    static Reply shopAds(Req r) {
        List<Object> list = new ArrayList<>();
        for (String[] ad : r.store().shopAds) {
            list.add(Json.map("ad_id", ad[0], "ad_link", ad[1], "ad_code", url(r, ad[2])));
        }
        return Reply.okList("成功", list);
    }

    /** Hot goods, best sellers first. */
    static Reply hotList(Req r) {
        List<Store.Goods> hot = select(r, g -> g.hot);
        hot.sort(Comparator.comparingInt((Store.Goods g) -> g.sales).reversed());
        return page(r, hot);
    }

    static Reply info(Req r) {
        Store.Goods g = r.store().goods.get(r.get("good_id"));
        if (g == null) return Reply.fail(1, "商品不存在");
        Store.Collect c = r.user == null ? null : collectOf(r, g.id);
        List<Object> imgs = new ArrayList<>();
        for (String img : g.images) imgs.add(Json.map("image_url", url(r, img)));
        List<Object> specs = new ArrayList<>();
        int n = 1;
        for (Map.Entry<String, Map<String, String>> spec : g.specs.entrySet()) {
            List<Object> items = new ArrayList<>();
            for (Map.Entry<String, String> item : spec.getValue().entrySet()) {
                items.add(Json.map("spec_item_id", item.getKey(), "spec_item_name", item.getValue(),
                        "is_available", "1"));
            }
            specs.add(Json.map("spec_id", String.valueOf(n++), "spec_name", spec.getKey(), "spec_items", items));
        }
        return Reply.ok("成功", Json.map("goods_id", g.id, "goods_name", g.name, "be_collected", c != null,
                "collect_id", c == null ? "" : c.id, "goods_stock", g.stock, "goods_area", g.area,
                "shop_price", g.price, "img_list", imgs, "specs", specs));
    }

    /** Goods of the same category, the goods itself left out. */
    static Reply similar(Req r) {
        Store.Goods g = r.store().goods.get(r.get("good_id"));
        if (g == null) return Reply.fail(1, "商品不存在");
        return page(r, select(r, o -> o.category.equals(g.category) && !o.id.equals(g.id)));
    }

    /** Goods of a category ("1".."5"); all goods when good_category is empty. */
    static Reply sorted(Req r) {
        String cat = r.get("good_category");
        return page(r, select(r, g -> cat.isEmpty() || cat.equals("null") || g.category.equals(cat)));
    }

    /**
     * Goods whose name contains the keyword or whose category is named by it. Each sort flag is 1
     * (off) or 2 (on, highest first); price outranks sales_volume, which outranks composite
     * (comments); with none on, catalog order.
     */
    static Reply search(Req r) {
        String key = r.get("keyword").trim();
        if (key.isEmpty()) return Reply.fail(1, "请输入搜索关键字");
        List<Store.Goods> found = select(r, g -> g.name.contains(key)
                || CATEGORY_NAMES[number(g.category, 0)].equals(key));
        if ("2".equals(r.get("composite"))) found.sort(Comparator.comparingInt((Store.Goods g) -> -g.comments));
        if ("2".equals(r.get("sales_volume"))) found.sort(Comparator.comparingInt((Store.Goods g) -> -g.sales));
        if ("2".equals(r.get("price"))) found.sort(Comparator.comparingDouble((Store.Goods g) -> -g.price));
        return page(r, found);
    }

    static Reply cartAdd(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Store.Goods g = r.store().goods.get(r.get("goods_id"));
        if (g == null) return Reply.fail(1, "商品不存在");
        int number = number(r.get("goods_number"), 0);
        if (number < 1) return Reply.fail(1, "请输入购买数量");
        List<Store.CartLine> cart = r.store().carts.computeIfAbsent(r.user.id, k -> new ArrayList<>());
        for (Store.CartLine line : cart) {
            if (line.goodsId.equals(g.id) && line.specKey.equals(r.get("spec_key"))) {
                line.number += number;
                return Reply.ok("加入购物车成功");
            }
        }
        Store.CartLine line = new Store.CartLine();
        line.id = String.valueOf(r.store().nextCartId++);
        line.goodsId = g.id;
        line.specKey = r.get("spec_key");
        line.number = number;
        cart.add(line);
        return Reply.ok("加入购物车成功");
    }

    static Reply cartList(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        List<Object> list = new ArrayList<>();
        for (Store.CartLine line : r.store().carts.getOrDefault(r.user.id, new ArrayList<>())) {
            Map<String, Object> row = row(r, r.store().goods.get(line.goodsId));
            row.put("cart_id", line.id);
            row.put("spec_key", line.specKey);
            row.put("goods_number", line.number);
            list.add(row);
        }
        return Reply.okList("成功", list);
    }

    /** cart_ids: a comma list of cart line ids or goods ids (the app sends goods ids). */
    static Reply cartRemove(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Set<String> ids = new HashSet<>(ids(r.get("cart_ids")));
        if (ids.isEmpty()) return Reply.fail(1, "请选择商品");
        r.store().carts.getOrDefault(r.user.id, new ArrayList<>())
                .removeIf(line -> ids.contains(line.id) || ids.contains(line.goodsId));
        return Reply.ok("删除成功");
    }

    static Store.Collect collectOf(Req r, String goodsId) {
        for (Store.Collect c : r.store().collects.getOrDefault(r.user.id, new ArrayList<>())) {
            if (c.goodsId.equals(goodsId)) return c;
        }
        return null;
    }

    /**
     * goods_id: one goods id or a comma list; goods already collected stay as they are. Answers
     * their favourite ids (collect_id, a comma list).
     */
    static Reply collectAdd(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        List<String> ids = ids(r.get("goods_id"));
        if (ids.isEmpty()) return Reply.fail(1, "请选择商品");
        for (String id : ids) {
            if (!r.store().goods.containsKey(id)) return Reply.fail(1, "商品不存在");
        }
        List<Store.Collect> mine = r.store().collects.computeIfAbsent(r.user.id, k -> new ArrayList<>());
        List<String> collectIds = new ArrayList<>();
        for (String id : ids) {
            Store.Collect c = collectOf(r, id);
            if (c == null) {
                c = new Store.Collect();
                c.id = String.valueOf(r.store().nextCollectId++);
                c.goodsId = id;
                mine.add(c);
            }
            collectIds.add(c.id);
        }
        return Reply.ok("收藏成功", Json.map("collect_id", String.join(",", collectIds)));
    }

    static Reply collectList(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        List<Object> list = new ArrayList<>();
        for (Store.Collect c : r.store().collects.getOrDefault(r.user.id, new ArrayList<>())) {
            Map<String, Object> row = row(r, r.store().goods.get(c.goodsId));
            row.put("collect_id", c.id);
            list.add(row);
        }
        return Reply.okList("成功", list);
    }

    /** collect_ids: a comma list of favourite ids or goods ids (the app sends either). */
    static Reply collectRemove(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Set<String> ids = new HashSet<>(ids(r.get("collect_ids")));
        if (ids.isEmpty()) return Reply.fail(1, "请选择商品");
        r.store().collects.getOrDefault(r.user.id, new ArrayList<>())
                .removeIf(c -> ids.contains(c.id) || ids.contains(c.goodsId));
        return Reply.ok("取消收藏成功");
    }

    /** A signed-in user's comment on goods_id: content, is_anonymous (1 hides the writer), pictures as file parts. */
    static Reply commentAdd(Req r) {
        if (r.user == null) return Reply.fail(1, AccountActions.SESSION_INVALID);
        Store.Goods g = r.store().goods.get(r.get("goods_id"));
        if (g == null) return Reply.fail(1, "商品不存在");
        if (r.get("content").trim().isEmpty()) return Reply.fail(1, "请输入评价内容");
        Store.Comment c = new Store.Comment();
        c.anonymous = "1".equals(r.get("is_anonymous"));
        c.person = c.anonymous ? "匿名" : r.user.nickname.isEmpty() ? r.user.mobile : r.user.nickname;
        c.content = r.get("content").trim();
        for (Req.Upload f : r.files.values()) {
            String name = "comment-" + g.id + "-" + r.store().nextFileNumber() + ".jpg";
            r.store().putFile(name, f.bytes);
            c.images.add(name);
        }
        r.store().comments.computeIfAbsent(g.id, k -> new ArrayList<>()).add(0, c);
        return Reply.ok("评价成功");
    }

    /** One page of goods_id's comments, newest first: person, content, pics (URLs). */
    static Reply commentList(Req r) {
        return page(r, r.store().comments.getOrDefault(r.get("goods_id"), new ArrayList<>()), c -> {
            List<String> pics = new ArrayList<>();
            for (String img : c.images) pics.add(url(r, img));
            return Json.map("person", c.person, "content", c.content, "pics", pics);
        });
    }
}
