/*
 * Declares shop calls: adding to the cart, reading cart contents, product details, welcome banners
 * and welcome products. Each takes the token and answers inside StatusA.
 */
package org.quatetra.youyan.logic.service;

import java.util.List;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.model.CarResult;
import org.quatetra.youyan.model.Product;
import org.quatetra.youyan.model.ProductDetail;
import org.quatetra.youyan.model.ShopCar;
import org.quatetra.youyan.bean.StatusA;

public interface IShopService {

    /**
     * count and both attribute ids are passed as Strings, not numeric or typed values.
     */
    void addToCar(String productId, String colorId, String count, String typeId, String token, final CallBackBlock<StatusA<CarResult>> callBackBlock);

    /**
     * Needs only the token; no cart or product id is passed.
     */
    void getCarProducts(String token, final CallBackBlock<StatusA<List<ShopCar>>> callBackBlock);

    void getProductDetail(String productId, String token, final CallBackBlock<StatusA<ProductDetail>> callBackBlock);

    /**
     * Banners arrive as a list of plain strings.
     */
    void getWelBanners(String token, final CallBackBlock<StatusA<List<String>>> callBackBlock);

    void getWelProducts(String token, final CallBackBlock<StatusA<List<Product>>> callBackBlock);


}
