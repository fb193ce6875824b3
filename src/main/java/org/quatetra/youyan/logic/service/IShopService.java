package org.quatetra.youyan.logic.service;

import java.util.List;

import org.quatetra.youyan.http.response.CallBackBlock;
import org.quatetra.youyan.model.CarResult;
import org.quatetra.youyan.model.Product;
import org.quatetra.youyan.model.ProductDetail;
import org.quatetra.youyan.model.ShopCar;
import org.quatetra.youyan.bean.StatusA;

/**
 * Every result is delivered wrapped in StatusA through the callback.
 */
public interface IShopService {

    /**
     * number and both attributes are passed as Strings, not numeric or typed values.
     */
    void addToCar(String id, String productId, String number, String attributeColor, String attributeSize, final CallBackBlock<StatusA<CarResult>> callBackBlock);

    void getCarProducts(String id, final CallBackBlock<StatusA<List<ShopCar>>> callBackBlock);

    void getProductDetail(String id, String item_id, final CallBackBlock<StatusA<ProductDetail>> callBackBlock);

    void getWelBanners(String id, final CallBackBlock<StatusA<List<String>>> callBackBlock);

    void getWelProducts(String id, final CallBackBlock<StatusA<List<Product>>> callBackBlock);


}
