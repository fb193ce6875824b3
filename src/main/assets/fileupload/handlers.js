// Shows the end of an upload.
function uploadSuccess(name) {
    document.getElementById('progress').innerHTML = '<div>' + name + '：上传成功</div>';
}

function uploadError(name) {
    document.getElementById('progress').innerHTML = '<div>' + name + '：上传失败</div>';
}
